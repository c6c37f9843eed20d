// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A world holding block entities by position; every chunk counts as loaded. */
public class Level {
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public boolean hasChunkAt(BlockPos pos) {
        // This always gives true, while the game answers whether that chunk is loaded.
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }
}
