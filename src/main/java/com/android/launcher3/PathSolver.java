/*
 * Computes the extreme positions reachable from an anchor by following dependent anchors and
 * adding each one's offset. computeMinOffset and computeMaxOffset mirror each other. Both skip
 * dependents of the same owner and stop at HelperOwner anchors. Both cross an owner's span, end to
 * start or start to end, using its dimension. An instance holds only a root owner and a list of
 * children.
 */
package com.android.launcher3;

import java.util.ArrayList;

public final class PathSolver {

    public ResolvableOwner root = null;

    public final ArrayList<ResolvableOwner> children = new ArrayList<>();

    public static long computeMinOffset(AnchorNode current, long start) {
        ResolvableOwner owner = current.owner;
        // traversal stops at helper owners
        if (owner instanceof HelperOwner)
            return start;

        // The starting position is itself a candidate, so an anchor with no usable dependents
        // returns start.
        long minOffset = start;
        ArrayList<NodeDependency> elements = current.dependents;
        int m = elements.size();
        for (int i = 0; i < m; i++) {
            NodeDependency parentCandidate = elements.get(i);
            if (parentCandidate instanceof AnchorNode) {
                AnchorNode offset = (AnchorNode) parentCandidate;
                ResolvableOwner offsetOwner = offset.owner;
                // skip nodes of the same owner
                if (offsetOwner != owner)
                    minOffset = Math.min(minOffset,
                            computeMinOffset(offset, start + offset.offset));
            }
        }

        // From an owner's end anchor at 100, with width 40 and a start-anchor offset of 8, the
        // search continues from the start anchor at 60 and also considers 100 - 40 - 8 = 52.
        if (current == owner.end) {
            long width = owner.getDimension();
            AnchorNode right = owner.start;
            minOffset = Math.min(minOffset, computeMinOffset(right, start - width));
            minOffset = Math.min(minOffset, start - width - right.offset);
        }
        return minOffset;
    }

    public static long computeMaxOffset(AnchorNode current, long start) {
        ResolvableOwner owner = current.owner;
        // traversal stops at helper owners
        if (owner instanceof HelperOwner)
            return start;

        long maxOffset = start;
        ArrayList<NodeDependency> elements = current.dependents;
        int m = elements.size();
        for (int i = 0; i < m; i++) {
            NodeDependency parentCandidate = elements.get(i);
            if (parentCandidate instanceof AnchorNode) {
                AnchorNode offset = (AnchorNode) parentCandidate;
                ResolvableOwner offsetOwner = offset.owner;
                // skip nodes of the same owner
                if (offsetOwner != owner)
                    maxOffset = Math.max(maxOffset,
                            computeMaxOffset(offset, start + offset.offset));
            }
        }

        // Mirror case: a start anchor at 0, with width 40 and an end offset of -8, continues from
        // the end anchor at 40 and also considers 0 + 40 + 8 = 48.
        if (current == owner.start) {
            long width = owner.getDimension();
            AnchorNode left = owner.end;
            maxOffset = Math.max(maxOffset, computeMaxOffset(left, start + width));
            maxOffset = Math.max(maxOffset, start + width - left.offset);
        }
        return maxOffset;
    }

    public PathSolver(ResolvableOwner root) {
        this.root = root;
    }
}
