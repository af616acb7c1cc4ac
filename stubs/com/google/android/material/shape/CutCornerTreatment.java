// Stand-in for Material's CutCornerTreatment (Material is an AAR with resources, which can't run here): a corner cut off straight.
package com.google.android.material.shape;

public class CutCornerTreatment extends CornerTreatment {
}
