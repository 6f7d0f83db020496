package ir.tapsell.internal.init

/**
 * Names a module, the class that initializes it and the modules it needs started before it.
 */
open class ComponentDescriptor(
    val name: String,
    initializerClassName: String,
    dependsOn: List<String> = emptyList(),
    val gdprClass: String? = null,
) {
    /**
     * Kept as the class name only; nothing here loads the class.
     */
    val initializerClass = initializerClassName
    /**
     * Empty by default, for a module that needs no other started before it.
     */
    val dependencies = dependsOn
}
