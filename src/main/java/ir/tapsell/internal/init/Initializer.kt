/*
 * Brings up the SDK's components in two phases. initialize walks the component descriptors and
 * their subcomponents depth first, loads each initializer class by reflection, runs its
 * preInitialize and stores it by name in preInitializedComponents. It then passes the core
 * component, itself and the context to a PostInitTask handed to cpuExecutor.
 * postInitializeComponents repeats the same walk but calls postInitialize only on components
 * stored in the first phase, so if it runs before initialize it does nothing.
 */
package ir.tapsell.internal.init

import android.content.Context
import android.util.Log

import ir.tapsell.BaseInitializer
import ir.tapsell.LogcatHandler
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.Tlog

@Suppress("TooGenericExceptionCaught")
internal class Initializer : BaseInitializer() {

    /**
     * Keyed by descriptor name and filled only when preInitialize returns without throwing. It
     * gates both the dependency checks and the post-initialize phase, and a repeated name replaces
     * the earlier entry.
     */
    private val preInitializedComponents = mutableMapOf<String, TapsellComponentInitializer>()

    /**
     * Subcomponents are visited only when their parent post-initialized successfully; a missing or
     * failed parent skips its whole subtree.
     */
    private fun postInitializeComponent(componentDescriptor: ComponentDescriptor, context: Context) {
        postInitializeSingleComponent(componentDescriptor, context)?.let { tapsellComponentInitializer ->
            tapsellComponentInitializer.getSubComponents().forEach { subComponentDescriptor ->
                postInitializeComponent(subComponentDescriptor, context)
            }
        }
    }

    internal fun postInitializeComponents(context: Context) {
        // Top-level descriptors are taken in list order, and each one's subtree finishes before
        // the next descriptor starts.
        TapsellInternals.TAPSELL_COMPONENTS.forEach { descriptor ->
            postInitializeComponent(descriptor, context)
        }
    }

    private fun postInitializeSingleComponent(
        componentDescriptor: ComponentDescriptor,
        context: Context,
    ): TapsellComponentInitializer? {
        // Components that failed or were skipped during pre-initialization have no entry, so they
        // yield null here.
        val component = preInitializedComponents[componentDescriptor.name]
        if (component != null) {
            try {
                component.postInitialize(context)
                return component
            } catch (t: Throwable) {
                // Exceptions and linkage errors from a missing or changed class are logged and the
                // component is skipped; any other Throwable, such as an OutOfMemoryError,
                // propagates.
                if (t is Exception || t is NoSuchMethodError || t is NoSuchFieldError || t is NoClassDefFoundError) {
                    Tlog.error(
                        "Initialization",
                        "Tapsell ${componentDescriptor.name} module could not initialize",
                        t
                    )
                } else {
                    throw t
                }
            }
        }
        return null
    }

    /**
     * Uses the same depth-first walk as the post-initialize phase, so a subcomponent is only tried
     * after its parent has been stored.
     */
    private fun preInitializeComponent(componentDescriptor: ComponentDescriptor, context: Context) {
        preInitializeSingleComponent(componentDescriptor, context)?.let { tapsellComponentInitializer ->
            tapsellComponentInitializer.getSubComponents().forEach { subComponentDescriptor ->
                preInitializeComponent(subComponentDescriptor, context)
            }
        }
    }

    private fun preInitializeComponents(context: Context) {
        TapsellInternals.TAPSELL_COMPONENTS.forEach { descriptor ->
            preInitializeComponent(descriptor, context)
        }
    }

    private fun preInitializeSingleComponent(
        componentDescriptor: ComponentDescriptor,
        context: Context,
    ): TapsellComponentInitializer? {
        val componentClass =
            @Suppress("SwallowedException")
            try {
                // A descriptor whose class is not on the classpath is treated as absent rather
                // than as an error.
                Class.forName(componentDescriptor.initializerClass)
            } catch (e: ClassNotFoundException) {
                null
            }
        if (componentClass != null) {
            // Dependencies are matched by name against components already stored, so a dependency
            // must come earlier in the traversal. A dependency listed later causes this component
            // to be skipped.
            for (dependency in componentDescriptor.dependencies) {
                if (!preInitializedComponents.containsKey(dependency)) {
                    Tlog.warn(
                        "Initialization",
                        "Tapsell component ${componentDescriptor.name} exists but cannot be initialized " +
                                "since it has $dependency as a dependency"
                    )
                    return null
                }
            }
            try {
                // This needs a public no-argument constructor. A class that is not a
                // TapsellComponentInitializer fails the cast with an exception that is caught
                // below.
                val component = componentClass.newInstance() as TapsellComponentInitializer
                component.preInitialize(context)
                // The component is stored only after preInitialize returns, so one that throws
                // counts as absent for its dependents and for post-initialization.
                preInitializedComponents[componentDescriptor.name] = component
                return component
            } catch (e: Exception) {
                Tlog.error("Initialization", e)
                // Writes to Logcat directly only when no registered handler already does, which
                // avoids duplicate lines.
                if (Tlog.logHandlers.none { it is LogcatHandler }) {
                    Log.e("Tapsell", "Could not initialize Tapsell", e)
                }
            }
        } else if (componentDescriptor.name == "Core") {
            // Only a missing class for the descriptor named Core is reported; other missing
            // classes are skipped silently.
            Tlog.error(
                "Initialization",
                "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
            )
            if (Tlog.logHandlers.none { it is LogcatHandler }) {
                Log.e(
                    "Tapsell",
                    "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
                )
            }
        }
        return null
    }

    override fun initialize(context: Context) {
        @Suppress("TooGenericExceptionCaught")
        try {
            Log.i("Tapsell", "Starting Tapsell initialization")
            preInitializeComponents(context)
            // If the lookup returns null, the method returns without scheduling
            // post-initialization.
            val coreComponent =
                TapsellInternals.getComponent(CoreComponent::class.java) ?: run {
                    Tlog.warn(
                        "Initialization",
                        "Initialization will not proceed since the core component is not available"
                    )
                    return
                }
            Tlog.debug(
                "Initialization",
                "Tapsell pre initialization complete",
                "Available Services" to TapsellInternals.componentsByName.keys.joinToString()
            )
            // Post-initialization is handed to cpuExecutor rather than run inline here.
            cpuExecutor(PostInitTask(coreComponent, this, context))
        } catch (e: Exception) {
            Tlog.error("Initialization", e)
            if (Tlog.logHandlers.none { it is LogcatHandler }) {
                Log.e("Tapsell", "Initializing Tapsell failed", e)
            }
        } catch (e: AssertionError) {
            Tlog.error("Initialization", e)
            if (Tlog.logHandlers.none { it is LogcatHandler }) {
                Log.e("Tapsell", "Initializing Tapsell failed", e)
            }
        }
    }
}
