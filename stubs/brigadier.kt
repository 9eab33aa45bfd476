// Stand-in for Brigadier's dispatcher, builders, errors and suggestions.
package com.mojang.brigadier

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import java.util.concurrent.CompletableFuture

class CommandSyntaxException(message: String) : Exception(message)

class SuggestionsBuilder : ArrayList<String>() {
    fun suggest(text: String) = add(text)
    fun buildFuture() = CompletableFuture.completedFuture(toList())
}

class ArgumentBuilder<S>(val name: String, val type: ArgumentType<*>) {
    val children = LinkedHashMap<String, ArgumentBuilder<S>>()
    var requirement: (S) -> Boolean = { true }
    var command: ((CommandContext<S>) -> Int)? = null
    var provider: ((CommandContext<S>, SuggestionsBuilder) -> CompletableFuture<List<String>>)? = null

    fun then(child: ArgumentBuilder<S>) = apply { children[child.name] = child }
    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }
    fun executes(command: (CommandContext<S>) -> Int) = apply { this.command = command }
    fun suggests(provider: (CommandContext<S>, SuggestionsBuilder) -> CompletableFuture<List<String>>) = apply { this.provider = provider }
}

fun <S> literal(name: String) = ArgumentBuilder<S>(name, ArgumentType { it.takeIf { it == name } ?: throw CommandSyntaxException("Unknown command '$it'") })

class CommandDispatcher<S> {
    val root = ArgumentBuilder<S>("", ArgumentType {})

    fun register(command: ArgumentBuilder<S>) = root.then(command)

    // The first branch that takes the whole line runs, else the furthest error is thrown.
    fun execute(line: String, source: S): Int {
        var error = CommandSyntaxException("Unknown or incomplete command")
        val context = parse(line, source) { error = it }.find { it.node.command != null } ?: throw error
        return context.node.command!!(context)
    }

    // Literal nodes have no provider here, so they give no suggestions, unlike Brigadier, which
    // suggests matching literal names.
    fun suggest(line: String, source: S) = parse(line.substringBeforeLast(' ', ""), source) {}.flatMap { context ->
        context.node.children.values.filter { it.requirement(source) }.flatMap { it.provider?.invoke(context, SuggestionsBuilder())?.join().orEmpty() }
    }

    private fun parse(line: String, source: S, fail: (CommandSyntaxException) -> Unit): List<CommandContext<S>> {
        // This stub splits the line into whitespace words or double-quoted runs; Brigadier instead
        // lets each argument type read from a StringReader.
        val words = Regex("\"[^\"]*\"|\\S+").findAll(line).map { it.value }.toList()
        val ends = mutableListOf<CommandContext<S>>()
        var furthest = -1
        fun step(node: ArgumentBuilder<S>, depth: Int, arguments: Map<String, Any?>) {
            if (depth == words.size) ends += CommandContext(source, arguments, node)
            else for (child in node.children.values) if (child.requirement(source)) try {
                step(child, depth + 1, arguments + (child.name to child.type.parse(words[depth])))
            } catch (e: CommandSyntaxException) {
                if (depth >= furthest) { furthest = depth; fail(e) }
            }
        }
        step(root, 0, emptyMap())
        return ends
    }
}
