// Stand-in for the Fabric loader's entrypoint interface.
package net.fabricmc.api

interface ModInitializer { fun onInitialize() }
