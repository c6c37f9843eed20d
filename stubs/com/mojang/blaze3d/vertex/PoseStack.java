// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/** The 2D part of the game's pose stack: translations and scales. */
public class PoseStack {
    private final Deque<AffineTransform> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new AffineTransform());
    }

    public void pushPose() {
        poses.push(new AffineTransform(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * Here z is ignored, in scale as well; the game's pose stack uses it.
     */
    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y);
    }

    public void scale(float x, float y, float z) {
        poses.peek().scale(x, y);
    }

    public AffineTransform last() {
        return new AffineTransform(poses.peek());
    }
}
