package com.bellevik.techcareergrowth.qanda;

import app.databinding.CommentBinding;

import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.bellevik.techcareergrowth.models.QandAUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success handler for the asker's thread item query. It copies that item's user onto binder.user
 * and redraws the card from it.
 */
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
    ArrayList items = ((U4.t_2) result).h(QandAThreadItem.class);
    // An empty result changes nothing, so binder.user keeps only its id and the card stays as it
    // was.
    if (!items.isEmpty()) {
      QandAThreadItem firstItem = (QandAThreadItem) items.get(0);
      binder.user.setPictureUrl(firstItem.getUser().getPictureUrl());
      String title = firstItem.getUser().getTitle();
      QandAUser user = binder.user;
      user.setTitle(title);
      user.setSubtitle(firstItem.getUser().getSubtitle());
      CircleImageView userPhoto = binding.userPhoto;
      String pictureUrl = user.getPictureUrl();
      S0.h_2 imageLoader = S0.a_2.a(userPhoto.getContext());
      b1.h_2.a_2 requestBuilder = new b1.h_2.a_2(userPhoto.getContext());
      requestBuilder.c = pictureUrl;
      requestBuilder.b(userPhoto);
      imageLoader.a(requestBuilder.a());
      binding.userName.setText(user.getTitle());
      binding.userTagline.setText(user.getSubtitle());
    }
    // Function1 needs a return value, so Unit is returned on both paths.
    return Unit.INSTANCE;
  }
}
