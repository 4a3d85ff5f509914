/*
 * Mutable pair of a value string and its display label, both null until set through their setters.
 */
package unnamed;

public class HistoryEntry {
    String value;
    String label;
    public HistoryEntry(){

    }
    public String getValue(){
        return value;
    }

    public void setValue(String value){
        this.value = value;
    }

    public String getLabel(){
        return label;
    }

    public void setLabel(String label){
        this.label = label;
    }
}
