package com.example.bimary.follow.me;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Chooses the lights whose consumptions add up closest to an energy budget.
 */
public class ClosestSumAlgorithm {

    /**
     * Greedy subset: goes through the values from the largest down (equal values by index) and
     * takes each one that still fits under max. The result has the input's length and holds each
     * chosen value at its own index, 0 elsewhere.
     */
    public static double[] greadySubSetClosestSum(double max, double[] values) {
        Integer[] order = new Integer[values.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // A stable sort keeps equal values in index order.
        Arrays.sort(order, Comparator.comparingDouble((Integer i) -> values[i]).reversed());

        double[] chosen = new double[values.length];
        double sum = 0;
        for (int i : order) {
            if (sum + values[i] <= max) {
                chosen[i] = values[i];
                sum += values[i];
            }
        }
        return chosen;
    }
}
