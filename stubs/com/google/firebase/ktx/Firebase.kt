// Stand-in for Firebase Common KTX's Firebase object (firebase-common-ktx is an AAR the build can't use): the receiver of the product extensions.
package com.google.firebase.ktx

object Firebase
