/*
 * Holds one fault entry's numeric id and text, exposed through getters.
 */
package cc.brarano.fault;

public class FaultItem {
    private Long id;
    private String text;

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
