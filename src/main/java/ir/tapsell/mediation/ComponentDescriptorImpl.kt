/*
 * Passes a component's name, initializer class name, dependency names and GDPR class name
 * unchanged to ComponentDescriptor.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.init.ComponentDescriptor

class ComponentDescriptorImpl(
        name: String,
        initializerClass: String,
        dependencies: List<String>,
        gdprClass: String
): ComponentDescriptor(name, initializerClass, dependencies, gdprClass)
