/*
 * Callback reporting user loading: busy state, each user with its position, page changes, finish
 * and failure.
 */
package com.privilin.client.aiba.callback;

import com.privilin.client.aiba.model.User;

public interface UserLoadListener {
    void onLoadingChanged(boolean isLoading);

    void onUserLoaded(int postion, User user);

    void onPageChanged(int currentPage);

    void onLoadFinished();

    void onLoadFailed();
}
