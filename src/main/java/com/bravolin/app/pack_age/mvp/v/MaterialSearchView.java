/*
 * View contract for material search results: one callback delivers a MaterialBean list with a
 * has-more flag, the other an error message, and both carry an isError flag.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.bravolin.app.pack_age.entity.MaterialBean;
import com.dalverix.library.framework.base.IView;

import java.util.List;

public interface MaterialSearchView extends IView {

    void getMaterialSearchData(List<MaterialBean> list, boolean hasMore, boolean isError);

    void getMaterialSearchDataError(String errorMessage, boolean isError);
}
