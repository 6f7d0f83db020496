package ir.tapsell.mediation

internal class InitialComponentFactory : () -> Any? {
    /**
     * Supplies the pending network list as the lazy initial value.
     */
    override fun invoke(): Any? = NetworkDescriptors.pendingNetworks
    companion object {
        val instance = InitialComponentFactory()
    }
}
