/*
 * Search screen contract: a BaseView whose loaded data is a SearchResult.
 */
package zixun.digu.ke.main.home.search;

import com.quadario.common.mvpBase.BaseView;

interface SearchResultView extends BaseView<SearchResult> {
}
