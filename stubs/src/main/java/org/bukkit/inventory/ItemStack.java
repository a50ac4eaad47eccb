// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** An item stack; books (386 and 387) carry pages, read and written through their BookMeta. */
public class ItemStack {
    private final int typeId;
    private int amount;
    private List<String> pages = new ArrayList<String>();

    public ItemStack(int typeId, int amount) {
        this.typeId = typeId;
        this.amount = amount;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return typeId == 386 || typeId == 387 ? new BookMeta(pages) : null;
    }

    public boolean setItemMeta(ItemMeta meta) {
        if (meta instanceof BookMeta) {
            pages = ((BookMeta) meta).getPages();
        }
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(typeId, amount);
        copy.pages = new ArrayList<String>(pages);
        return copy;
    }
}
