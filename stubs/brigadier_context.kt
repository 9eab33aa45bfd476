// Stand-in for Brigadier's command context.
package com.mojang.brigadier.context

import com.mojang.brigadier.ArgumentBuilder

class CommandContext<S>(val source: S, val arguments: Map<String, Any?>, val node: ArgumentBuilder<S>)
