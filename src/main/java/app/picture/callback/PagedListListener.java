/*
 * Generic listener for one page of data, with its page number and a more-flag.
 */
package app.picture.callback;

import java.util.List;

public interface PagedListListener<T> {

    void onPageResult(List<T> data, int page, boolean hasMore);
}
