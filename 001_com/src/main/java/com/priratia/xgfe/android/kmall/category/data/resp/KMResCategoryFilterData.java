/*
 * Two-level filter tree for a category page. Data holds the top-level FilterBean list under a
 * group name, and each FilterBean may carry a Sub that lists SubBean children under its own group
 * name. Both levels implement IFilter with a mutable position pair that starts at (0, 0).
 * FilterBean's validity and has-sub checks all reduce to one test: a non-null Sub whose child list
 * is not empty.
 */
package com.priratia.xgfe.android.kmall.category.data.resp;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class KMResCategoryFilterData extends KMResBase {
    /**
     * filterType value that marks the brand filter; isBrandFilter compares against it.
     */
    public static final int ALL_BRAND = -2;

    @SerializedName("data")
    public Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public static class Data {
        @SerializedName("filters")
        public List<FilterBean> filters;
        @SerializedName("groupName")
        public String groupName;

        public List<FilterBean> getFilters() {
            return filters;
        }

        public void setFilters(List<FilterBean> filters) {
            this.filters = filters;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        // 标记是否存在二级
        public boolean hasSub;
        /**
         * Starts at 0, so the first second-level entry is the default until setSubIndex changes
         * it.
         */
        public int subIndex = 0;

        public boolean isHasSub() {
            return hasSub;
        }

        public void setHasSub(boolean hasSub) {
            this.hasSub = hasSub;
        }

        public int getSubIndex() {
            return subIndex;
        }

        public void setSubIndex(int subIndex) {
            this.subIndex = subIndex;
        }
    }

    public static class FilterBean implements IFilter{
        @SerializedName("filterType")
        public int filterType;
        @SerializedName("filterName")
        public String filterName;
        @SerializedName("filterId")
        public String filterId;
        @SerializedName("sub")
        public Sub sub;
        /**
         * Defaults to (0, 0) and is left out of equals and hashCode, so moving a bean does not
         * change its equality.
         */
        public Pair<Integer, Integer> beanPosition = new Pair<>(0, 0);

        public int getFilterType() {
            return filterType;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public String getFilterId() {
            return filterId;
        }

        public void setFilterId(String filterId) {
            this.filterId = filterId;
        }

        public Sub getSub() {
            return sub;
        }

        public void setSub(Sub sub) {
            this.sub = sub;
        }

        /**
         * Only filterType decides this; the filter is treated as brand even when it has no
         * children.
         */
        public boolean isBrandFilter() {
            return filterType == ALL_BRAND;
        }

        /**
         * True only when sub is non-null and its child list has at least one entry; it gives the
         * same result as isHasSub.
         */
        public boolean isBrandFilterValid() {
            return sub != null && ListUtils.isNotEmpty(sub.getSubFilters());
        }

        /**
         * The exact complement of isBrandFilterValid. A null sub, a null child list or an empty
         * child list all return true.
         */
        public boolean isOtherFilterValid() {
            return sub == null || !ListUtils.isNotEmpty(sub.getSubFilters());
        }

        @Override
        public Pair<Integer, Integer> getBeanPosition() {
            return beanPosition;
        }

        public void setBeanPosition(Pair<Integer, Integer> beanPosition) {
            this.beanPosition = beanPosition;
        }

        public boolean isHasSub() {
            return sub != null && ListUtils.isNotEmpty(sub.getSubFilters());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FilterBean that = (FilterBean) o;

            // Compares type, name and id with null-safe checks. Two null names count as equal, and
            // so do two null ids.
            if (filterType != that.filterType) return false;
            if (filterName != null ? !filterName.equals(that.filterName) : that.filterName != null)
                return false;
            if (filterId != null ? !filterId.equals(that.filterId) : that.filterId != null)
                return false;
            // Sub overrides neither equals nor hashCode here, so two beans are equal only if they
            // share the same Sub instance, or both have none.
            return sub != null ? sub.equals(that.sub) : that.sub == null;

        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, each folded in with the factor 31, so equal
            // beans always hash alike.
            int result = filterType;
            result = 31 * result + (filterName != null ? filterName.hashCode() : 0);
            result = 31 * result + (filterId != null ? filterId.hashCode() : 0);
            result = 31 * result + (sub != null ? sub.hashCode() : 0);
            return result;
        }

        /**
         * Matches on type and id only. TextUtils.equals is null-safe, so a null id matches a bean
         * whose id is also null, e.g. isTarget(-2, null).
         */
        public boolean isTarget(int filterType, String filterId) {
            return filterType == this.filterType && TextUtils.equals(filterId, this.filterId);
        }
    }

    /**
     * Child group of a FilterBean; its JSON key "filters" maps to subFilters.
     */
    public static class Sub {
        @SerializedName("filters")
        public List<SubBean> subFilters;
        @SerializedName("groupName")
        public String groupName;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<SubBean> getSubFilters() {
            return subFilters;
        }

        public void setSubFilters(List<SubBean> subFilters) {
            this.subFilters = subFilters;
        }

    }

    public static class SubBean implements IFilter{
        @SerializedName("filterName")
        public String filterName;
        @SerializedName("filterId")
        public String filterId;
        public int filterType;
        public String groupName;
        public Pair<Integer, Integer> beanPosition = new Pair<>(0, 0);

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public String getFilterId() {
            return filterId;
        }

        public void setFilterId(String filterId) {
            this.filterId = filterId;
        }

        public int getFilterType() {
            return filterType;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        @Override
        public Pair<Integer, Integer> getBeanPosition() {
            return beanPosition;
        }

        public void setBeanPosition(Pair<Integer, Integer> beanPosition) {
            this.beanPosition = beanPosition;
        }

        /**
         * Starts at 0 and is left out of equals and hashCode.
         */
        public int reportIndex = 0;

        public int getReportIndex() {
            return reportIndex;
        }

        public void setReportIndex(int reportIndex) {
            this.reportIndex = reportIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SubBean subBean = (SubBean) o;

            // Unlike FilterBean, this compares groupName where FilterBean compares sub, and both
            // position and reportIndex are ignored.
            if (filterType != subBean.filterType) return false;
            if (filterName != null ? !filterName.equals(subBean.filterName) : subBean.filterName != null)
                return false;
            if (filterId != null ? !filterId.equals(subBean.filterId) : subBean.filterId != null)
                return false;
            return groupName != null ? groupName.equals(subBean.groupName) : subBean.groupName == null;

        }

        @Override
        public int hashCode() {
            int result = filterName != null ? filterName.hashCode() : 0;
            result = 31 * result + (filterId != null ? filterId.hashCode() : 0);
            result = 31 * result + filterType;
            result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
            return result;
        }
    }
}
