package ir.tapsell.utils.common

import java.util.UUID

object IdGenerator {
    private const val CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789"

    fun generateId(): String = UUID.randomUUID().toString()

    /**
     * The default length is 8, drawn from 36 lowercase letters and digits, which gives 36^8 ≈ 2.8
     * × 10^12 possible ids.
     */
    fun generateCustomId(length: Int = 8): String =
        (1..length).map { CHARACTERS.random() }.joinToString("")
}
