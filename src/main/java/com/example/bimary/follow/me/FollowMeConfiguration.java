package com.example.bimary.follow.me;

/**
 * Service provided by the follow-me component to read and change how it lights a room.
 */
public interface FollowMeConfiguration {

    int getMaximumNumberOfLightsToTurnOn();

    void setMaximumNumberOfLightsToTurnOn(int maximumNumberOfLightsToTurnOn);

    /**
     * Power level given to dimmers when presence appears.
     */
    double getPersentage();

    void setPersentage(double persentage);

    boolean isOnlyDim();

    void setOnlyDim(boolean onlyDim);

    /**
     * Energy budget shared by the lights of a room.
     */
    double getMaximumAllowedEnergyInRoom();

    void setMaximumAllowedEnergyInRoom(double maximumEnergy);

    /**
     * Consumptions chosen at the last presence change, null before any.
     */
    double[] getLightsCombination();
}
