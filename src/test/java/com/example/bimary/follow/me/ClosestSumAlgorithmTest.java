package com.example.bimary.follow.me;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class ClosestSumAlgorithmTest {

    @Test
    void takesTheLargestValuesThatFitAndKeepsTheirIndexes() {
        // 90 first, then the first 80; the second 80 would pass the budget.
        assertArrayEquals(new double[]{80, 0, 90, 0},
                ClosestSumAlgorithm.greadySubSetClosestSum(200, new double[]{80, 80, 90, 0}));
        // A value too large is passed over and smaller ones still fill the budget.
        assertArrayEquals(new double[]{0, 60, 40},
                ClosestSumAlgorithm.greadySubSetClosestSum(100, new double[]{120, 60, 40}));
    }
}
