// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta implements ItemMeta {
    private List<String> pages;

    public BookMeta(List<String> pages) {
        this.pages = new ArrayList<String>(pages);
    }

    public List<String> getPages() {
        return new ArrayList<String>(pages);
    }

    public void setPages(List<String> pages) {
        this.pages = new ArrayList<String>(pages);
    }

    @Override
    public BookMeta clone() {
        return new BookMeta(pages);
    }
}
