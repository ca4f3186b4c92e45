// Stand-in for Forge 47's FMLJavaModLoadingContext (not part of the mod): what Forge hands the mod
// class's constructor.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
