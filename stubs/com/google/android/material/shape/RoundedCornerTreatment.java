// Stand-in for Material's RoundedCornerTreatment (Material is an AAR with resources, which can't run here): a rounded corner.
package com.google.android.material.shape;

public class RoundedCornerTreatment extends CornerTreatment {
}
