/*
 * Pairs the confirmation AlertDialog with the listener told when deletion is confirmed; the
 * activity sets both fields and clears them in finish().
 */
package com.bellevik.techcareergrowth.profile.deleteaccount;

public final class DeleteAccountDialog {
  public androidx.appcompat.app.AlertDialog dialog;
  public DeleteAccountDialogListener listener;

  public interface DeleteAccountDialogListener {
    void onConfirmDelete();
  }
}
