/*
 * Glide transform that InterestBadgeHandler applies to female avatars; it keeps none of its
 * constructor arguments and adds nothing to the disk cache key.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valnovo.ccifamily.image.ImageTransformBase;

import java.security.MessageDigest;

class FemaleAvatarTransform extends ImageTransformBase {
    FemaleAvatarTransform(InterestBadgeHandler interestBadgeHandler, Context context) {
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
