/*
 * Keeps process-wide SDK state: the mediation application id, the ordered descriptors of the four
 * SDK components with their initializer class names and dependencies, and a registry of created
 * components. registerComponent stores each component under both its class and its name, so
 * getComponent and getComponentByName return the same instance. Both lookups return null when
 * nothing is registered or the stored instance is not of the requested type.
 */
package ir.tapsell.internal

import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.TapsellModuleComponent

object TapsellInternals {
    /**
     * Being lateinit, getMediationApplicationId throws UninitializedPropertyAccessException if it
     * is called before setMediationApplicationId.
     */
    private lateinit var mediationApplicationId: String

    fun getMediationApplicationId() = mediationApplicationId

    fun setMediationApplicationId(id: String) {
        mediationApplicationId = id
    }

    const val CORE = "Core"
    const val SENTRY = "Sentry"
    const val SESSION = "Session"
    const val MEDIATOR = "Mediator"

    /**
     * The list of SDK components. Each component appears after the components it depends on.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(
            name = CORE,
            initializerClassName = "ir.tapsell.CoreInitializer"
        ),
        ComponentDescriptor(
            name = SENTRY,
            initializerClassName = "ir.tapsell.sentry.SentryInitializer",
            dependsOn = listOf(CORE)
        ),
        ComponentDescriptor(
            name = SESSION,
            initializerClassName = "ir.tapsell.session.SessionInitializer",
            dependsOn = listOf(CORE, SENTRY)
        ),
            ComponentDescriptor(
            name = MEDIATOR,
            initializerClassName = "ir.tapsell.mediation.MediatorInitializer",
            dependsOn = listOf(CORE, SENTRY)
        )
    )

    internal val components = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()
    internal val componentsByName = mutableMapOf<String, TapsellModuleComponent>()

    @Suppress("UNCHECKED_CAST")
    fun <T : TapsellModuleComponent> getComponent(
        componentClass: Class<T>
    ): T? = components[componentClass] as? T

    @Suppress("UNCHECKED_CAST")
    fun <T : TapsellModuleComponent> getComponentByName(
        componentName: String
    ): T? = componentsByName[componentName] as? T

    internal fun registerComponent(
        name: String,
        componentClass: Class<out TapsellModuleComponent>,
        component: TapsellModuleComponent
    ) {
        // Registering the same class or name again replaces the earlier entry in that map.
        components[componentClass] = component
        componentsByName[name] = component
    }

    internal fun registerPlatform(name: String) = setPlatform(name)
}
