/*
 * Computes the spring's next value and velocity in closed form from the last ones and the elapsed
 * time. The branch taken depends on dampingRatio: overdamped, critically damped or underdamped.
 * Each call overwrites and returns the one shared massState, so a caller must read it before the
 * next call. finalPosition, stiffness and dampingRatio are read on every call, so a change takes
 * effect at the next step.
 */
package app.animation;

/**
 * The force of a spring pulling a value towards finalPosition, as a damped harmonic oscillator.
 * stiffness sets how hard it pulls and dampingRatio how fast it stops bouncing (below 1 it
 * overshoots, at 1 it just doesn't, above 1 it creeps). An animation counts as settled when its
 * speed is below velocityThreshold and its distance from the end below valueThreshold.
 */
public final class SpringForce {
    public static final float STIFFNESS_MEDIUM = 1500.0f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;

    public double finalPosition;
    public double stiffness = STIFFNESS_MEDIUM;
    public double dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;
    public double valueThreshold;
    public double velocityThreshold;
    public final DynamicAnimation.MassState massState = new DynamicAnimation.MassState();

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    /**
     * Sets the distance below which a value counts as arrived; the speed threshold follows from
     * it (62.5 times as large, that is per second against per 16 ms frame).
     */
    public void setValueThreshold(double threshold) {
        // Math.abs makes -2 and 2 the same threshold, and 2 gives a velocity threshold of 125.
        this.valueThreshold = Math.abs(threshold);
        this.velocityThreshold = this.valueThreshold * 62.5;
    }

    /**
     * Where a value at lastValue moving at lastVelocity per second is after dtMs milliseconds.
     */
    public DynamicAnimation.MassState computeState(double lastValue, double lastVelocity, long dtMs) {
        // Mass is taken as 1, so the natural frequency is the square root of stiffness: the
        // default 1500 gives about 38.7 rad/s.
        double naturalFreq = Math.sqrt(stiffness);
        // A dtMs of 16 becomes 0.016 s.
        double deltaT = dtMs / 1000d;
        // The equations are solved relative to the target, so they settle at 0, and finalPosition
        // is added back at the end.
        double lastDisplacement = lastValue - finalPosition;
        double displacement;
        double currentVelocity;
        if (dampingRatio > 1) {
            // This gives two real decay rates, both negative, so the displacement is a sum of two
            // exponentials that never oscillates.
            double root = Math.sqrt(dampingRatio * dampingRatio - 1);
            double gammaPlus = -dampingRatio * naturalFreq + naturalFreq * root;
            double gammaMinus = -dampingRatio * naturalFreq - naturalFreq * root;
            // The coefficients are fixed by x(0) = lastDisplacement and x'(0) = lastVelocity, so
            // coeffA + coeffB always equals lastDisplacement.
            double coeffA = lastDisplacement - (gammaMinus * lastDisplacement - lastVelocity) / (gammaMinus - gammaPlus);
            double coeffB = (gammaMinus * lastDisplacement - lastVelocity) / (gammaMinus - gammaPlus);
            displacement = coeffA * Math.exp(gammaMinus * deltaT) + coeffB * Math.exp(gammaPlus * deltaT);
            currentVelocity = coeffA * gammaMinus * Math.exp(gammaMinus * deltaT) + coeffB * gammaPlus * Math.exp(gammaPlus * deltaT);
        } else if (dampingRatio == 1) {
            double coeffA = lastDisplacement;
            // This gives x'(0) = coeffB - naturalFreq * coeffA = lastVelocity, matching the
            // incoming speed.
            double coeffB = lastVelocity + naturalFreq * lastDisplacement;
            displacement = (coeffA + coeffB * deltaT) * Math.exp(-naturalFreq * deltaT);
            currentVelocity = (coeffA + coeffB * deltaT) * Math.exp(-naturalFreq * deltaT) * -naturalFreq
                    + coeffB * Math.exp(-naturalFreq * deltaT);
        } else {
            // With the default ratio 0.5 and stiffness 1500, the damped frequency is about 38.7 *
            // 0.866 ≈ 33.5 rad/s, and the swing shrinks as e^(-19.4 t).
            double dampedFreq = naturalFreq * Math.sqrt(1 - dampingRatio * dampingRatio);
            double cosCoeff = lastDisplacement;
            // sinCoeff makes the derivative at t = 0 equal lastVelocity.
            double sinCoeff = (1 / dampedFreq) * (dampingRatio * naturalFreq * lastDisplacement + lastVelocity);
            double decay = Math.exp(-dampingRatio * naturalFreq * deltaT);
            displacement = decay * (cosCoeff * Math.cos(dampedFreq * deltaT) + sinCoeff * Math.sin(dampedFreq * deltaT));
            currentVelocity = displacement * -naturalFreq * dampingRatio
                    + decay * (-dampedFreq * cosCoeff * Math.sin(dampedFreq * deltaT) + dampedFreq * sinCoeff * Math.cos(dampedFreq * deltaT));
        }
        // The result is narrowed to float only here; all the steps above run in double.
        massState.value = (float) (displacement + finalPosition);
        massState.velocity = (float) currentVelocity;
        return massState;
    }
}
