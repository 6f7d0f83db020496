package plankton.utils

/**
 * Builds a log message from parts: MessageBuilder.start("a: ").append(1).toString() gives "a: 1".
 */
class MessageBuilder private constructor(text: String) {
    private val builder = StringBuilder(text)

    fun append(value: Any?): MessageBuilder {
        // Appends via StringBuilder, so null adds the text "null".
        builder.append(value)
        return this
    }

    override fun toString(): String = builder.toString()

    companion object {
        // JvmStatic lets Java callers write MessageBuilder.start(...) directly.
        @JvmStatic
        fun start(text: String): MessageBuilder = MessageBuilder(text)
    }
}
