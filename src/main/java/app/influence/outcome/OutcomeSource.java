/*
 * Holds the direct and indirect OutcomeSourceBody of an outcome; both fields are public and can be
 * replaced after construction.
 */
package app.influence.outcome;

public final class OutcomeSource {
    public OutcomeSourceBody directBody;
    public OutcomeSourceBody indirectBody;

    /**
     * Either body may be null; StringBuilder.append then writes the text null in its place.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OSOutcomeSource{directBody=");
        stringBuilder.append(this.directBody);
        stringBuilder.append(", indirectBody=");
        stringBuilder.append(this.indirectBody);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public OutcomeSource(OutcomeSourceBody directBody, OutcomeSourceBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }
}
