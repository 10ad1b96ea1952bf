package com.selritra.kazuwifi2.Model.Objects;

import java.util.List;

/**
 * Body of the preferred-categories PUT: {"category_ids":[...]}.
 */
public class Categories {
    private List<Integer> category_ids;

    public void setCategory_ids(List<Integer> category_ids) {
        this.category_ids = category_ids;
    }
}
