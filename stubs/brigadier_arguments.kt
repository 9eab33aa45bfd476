// Stand-in for Brigadier's argument types: each parses a word, ranges enforced.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.CommandSyntaxException
import com.mojang.brigadier.context.CommandContext

fun interface ArgumentType<T> { fun parse(word: String): T }

private fun <T : Comparable<T>> T?.within(min: T, max: T) =
    if (this != null && this >= min && this <= max) this else throw CommandSyntaxException("Expected a number from $min to $max")

object IntegerArgumentType {
    fun integer(min: Int, max: Int) = ArgumentType { it.toIntOrNull().within(min, max) }
    fun getInteger(context: CommandContext<*>, name: String) = context.arguments[name] as Int
}

object FloatArgumentType {
    fun floatArg(min: Float, max: Float) = ArgumentType { it.toFloatOrNull().within(min, max) }
    fun getFloat(context: CommandContext<*>, name: String) = context.arguments[name] as Float
}

object StringArgumentType {
    /**
     * This stub only strips the quotes, with no escape handling and no limit on which characters
     * may appear unquoted, unlike Brigadier.
     */
    fun string() = ArgumentType { it.removeSurrounding("\"") }
    fun getString(context: CommandContext<*>, name: String) = context.arguments[name] as String
}
