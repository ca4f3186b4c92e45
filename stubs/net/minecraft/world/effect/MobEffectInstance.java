// Stand-in for Minecraft 1.20.1's MobEffectInstance (not part of the mod): one active effect; the
// mod only counts them.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
