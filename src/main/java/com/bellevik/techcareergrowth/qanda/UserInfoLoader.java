/*
 * Completes the asker's composer card once the earliest-thread-item query succeeds. It copies that
 * item's user picture, title and subtitle into the binder's shared QandAUser, then loads the photo
 * with Coil and sets the name and tagline views from it. QandAQuestionBinder.bind creates it with
 * the same binding it is configuring.
 */
package com.bellevik.techcareergrowth.qanda;

import com.bellevik.techcareergrowth.databinding.CommentBinding;

import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.models.QandAUser;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserInfoLoader extends Lambda implements Function1 {
  public final QandAQuestionBinder binder;
  public final CommentBinding binding;

  public UserInfoLoader(CommentBinding binding, QandAQuestionBinder binder) {
    super(1);
    this.binder = binder;
    this.binding = binding;
  }

  @Override
  public final Object invoke(Object result) {
    ArrayList items = (ArrayList) ((QuerySnapshot) result).toObjects(QandAThreadItem.class);
    // With no items, both the user and the card stay as bind left them.
    if (!items.isEmpty()) {
      QandAThreadItem firstItem = (QandAThreadItem) items.get(0);
      binder.user.setPictureUrl(firstItem.getUser().getPictureUrl());
      String title = firstItem.getUser().getTitle();
      // The writes go to the binder's own user object, so later readers of binder.user see this
      // profile.
      QandAUser user = binder.user;
      user.setTitle(title);
      user.setSubtitle(firstItem.getUser().getSubtitle());
      CircleImageView userPhoto = binding.userPhoto;
      String pictureUrl = user.getPictureUrl();
      ImageLoader imageLoader = Coil.imageLoader(userPhoto.getContext());
      ImageRequest.Builder requestBuilder = new ImageRequest.Builder(userPhoto.getContext());
      requestBuilder.data(pictureUrl);
      requestBuilder.target(userPhoto);
      imageLoader.enqueue(requestBuilder.build());
      binding.userName.setText(user.getTitle());
      binding.userTagline.setText(user.getSubtitle());
    }
    return Unit.INSTANCE;
  }
}
