/*
 * Wraps one page of a paged reply: total count, page size, page total, current page and the items
 * of type T. equals and hashCode cover all five fields. getList hands back the stored list under T
 * without checking element types.
 */
package app.api.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Page<T> {
    public int totalCount;
    public int pageSize;
    public int totalPage;
    public int currPage;
    public List<? extends T> list;

    public final int getCurrPage() {
        return this.currPage;
    }

    /**
     * Returns the same list object through an unchecked cast, or null if it was never set.
     */
    public final List<T> getList() {
        return (List<T>) this.list;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final int getTotalPage() {
        return this.totalPage;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Page) {
                Page other = (Page)o;
                // The int fields compare with ==, and the list with List.equals, which matches
                // element by element in order.
                if (this.totalCount == other.totalCount && this.pageSize == other.pageSize && this.totalPage == other.totalPage && this.currPage == other.currPage && Intrinsics.areEqual(this.list, other.list)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: totalCount 2, pageSize 10, totalPage 1, currPage 1 and list null. This gives
        // 2*31+10=72, then 72*31+1=2233, then 2233*31+1=69224, then 69224*31+0=2145944.
        int result = this.totalCount * 31 + this.pageSize;
        result = result * 31 + this.totalPage;
        result = result * 31 + this.currPage;
        List<? extends T> list = this.list;
        return result * 31 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Page(totalCount=" + this.totalCount + ", pageSize=" + this.pageSize + ", totalPage=" + this.totalPage + ", currPage=" + this.currPage + ", list=" + this.list + ")";
    }
}
