// Stand-in for Material's CornerTreatment (Material is an AAR with resources, which can't run here): the kind of corner a shape draws.
package com.google.android.material.shape;

public class CornerTreatment {
}
