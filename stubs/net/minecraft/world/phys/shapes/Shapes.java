package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * Stand-in for the game's shape factory, on shapes that are lists of boxes.
 */
public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    private Shapes() {
    }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return create(new AABB(0, 0, 0, 1, 1, 1));
    }

    public static VoxelShape create(AABB box) {
        return new VoxelShape(List.of(box));
    }

    /**
     * The boxes of both shapes, the first shape's first.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape second) {
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        boxes.addAll(second.toAabbs());
        return new VoxelShape(boxes);
    }
}
