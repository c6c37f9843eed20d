// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/** A living entity with a level, a position and active effects. */
public abstract class LivingEntity {
    private final Level level;
    private final Collection<MobEffectInstance> effects = new ArrayList<>();
    private double x;
    private double y;
    private double z;

    protected LivingEntity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Always adds a new entry; the game merges an effect with one of its type already active.
        return effects.add(effect);
    }
}
