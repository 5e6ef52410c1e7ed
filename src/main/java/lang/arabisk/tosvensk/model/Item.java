/*
 * Holds one phrase row as the four string columns id, word, def and fav; only fav can change after
 * construction, and the tests expect it to read "1" or "0".
 */
package lang.arabisk.tosvensk.model;

public class Item {

    private String id, word, def, fav;

    public Item(String id, String word, String def, String fav) {
        this.id = id;
        this.word = word;
        this.def = def;
        this.fav = fav;
    }

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getDef() {
        return def;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
