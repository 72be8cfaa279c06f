// Stand-in for the Bukkit API of a Minecraft server: chat colors as section-sign codes.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), RESET('r'), RED('c'), DARK_AQUA('3'), BOLD('l'), GOLD('6'), GRAY('7'), ITALIC('o');

    private final char _code;

    ChatColor(char code) {
        _code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + _code;
    }

    public static String stripColor(String input) {
        return input.replaceAll("\u00A7.", "");
    }
}
