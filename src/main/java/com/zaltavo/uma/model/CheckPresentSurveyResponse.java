package com.zaltavo.uma.model;

import com.google.gson.annotations.SerializedName;

/**
 * The response model of the checkPresentSurvey method
 */
public final class CheckPresentSurveyResponse implements Model {

    /**
     * Boxed, so it stays null when the JSON has no "present" field; unboxing it without a null
     * check throws.
     */
    private Boolean present;
    /**
     * channel and content carry no annotation, so their JSON keys must match the field names
     * exactly. Renaming either field changes the key Gson reads.
     */
    private String channel;
    private String content;
    /**
     * The JSON key is "survey_hash". Without this annotation Gson would look for "surveyHash" and
     * leave the field null.
     */
    @SerializedName("survey_hash")
    private String surveyHash;
    /**
     * The JSON key is "survey_language". Without this annotation Gson would look for
     * "surveyLanguage".
     */
    @SerializedName("survey_language")
    private String surveyLanguage;

    /**
     * @return True if survey is present
     */
    public Boolean getPresent() {
        return present;
    }

    /**
     * Set whether a survey is present
     *
     * @param present true if a survey is present
     */
    public void setPresent(Boolean present) {
        this.present = present;
    }

    /**
     * @return The channel the survey is to be presented with
     */
    public String getChannel() {
        return channel;
    }

    /**
     * The channel to show the survey on
     *
     * @param channel name of the channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * @return the content of the survey
     */
    public String getContent() {
        return content;
    }

    /**
     * Set the content of the survey
     *
     * @param content the content of the survey
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return Hash of the survey
     */
    public String getSurveyHash() {
        return surveyHash;
    }

    /**
     * Set the survey hash
     *
     * @param surveyHash the set hash
     */
    public void setSurveyHash(String surveyHash) {
        this.surveyHash = surveyHash;
    }

    /**
     * @return The language of the survey
     */
    public String getSurveyLanguage() {
        return surveyLanguage;
    }

    /**
     * Setting the survey language
     *
     * @param surveyLanguage the language of the survey
     */
    public void setSurveyLanguage(String surveyLanguage) {
        this.surveyLanguage = surveyLanguage;
    }

}
