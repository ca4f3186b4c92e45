// Stand-in for Minecraft 1.20.1's LivingEntity (not part of the mod): an entity with active
// effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final List<MobEffectInstance> activeEffects = new ArrayList<>();

    public LivingEntity(Level level) {
        super(level);
    }

    /** The live collection: the effects that the game gives and takes stand in it. */
    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects;
    }
}
