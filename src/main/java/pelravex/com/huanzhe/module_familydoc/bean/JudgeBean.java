/*
 * Keeps only the type field of the signScore reply.
 */
package pelravex.com.huanzhe.module_familydoc.bean;

/** Reply of signScore. */
public class JudgeBean {
    private String type;

    public String getType() {
        return type;
    }
}
