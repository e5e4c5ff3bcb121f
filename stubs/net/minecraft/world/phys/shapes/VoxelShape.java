package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * Stand-in for the game's block shape: a list of boxes.
 */
public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        // This stub returns the same unmodifiable list on every call, whereas the game's class
        // builds a new modifiable list of boxes each time.
        return boxes;
    }

    /**
     * The smallest box around every box of the shape.
     */
    public AABB bounds() {
        if (isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return boxes.stream().reduce(AABB::minmax).orElseThrow();
    }

    public VoxelShape move(double x, double y, double z) {
        return new VoxelShape(boxes.stream().map(box -> box.move(x, y, z)).toList());
    }

    /**
     * The twelve edges of each box.
     */
    public void forAllEdges(Shapes.DoubleLineConsumer consumer) {
        for (AABB box : boxes) {
            double[] xs = {box.minX, box.maxX};
            double[] ys = {box.minY, box.maxY};
            double[] zs = {box.minZ, box.maxZ};
            for (double y : ys) {
                for (double z : zs) {
                    consumer.consume(box.minX, y, z, box.maxX, y, z);
                }
            }
            for (double x : xs) {
                for (double z : zs) {
                    consumer.consume(x, box.minY, z, x, box.maxY, z);
                }
            }
            for (double x : xs) {
                for (double y : ys) {
                    consumer.consume(x, y, box.minZ, x, y, box.maxZ);
                }
            }
        }
    }
}
