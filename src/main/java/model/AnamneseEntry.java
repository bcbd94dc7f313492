/*
 * Carries one case history as an immutable value. The constructor copies each argument into a
 * final field once, and the getters hand back those same references with no conversion, so an
 * entry reads exactly as it was built. Nothing is checked on the way in: any string may be null or
 * empty, and the medicine dates and times stay plain strings in whatever format the caller used.
 * Building a new entry is the only way to change a field.
 */
package model;

/**
 * One stored case history (Anamnesebogen): the animal's name, the 26 text fields of the form,
 * six medicine slots of date, time and name, the history and further notes.
 */
public class AnamneseEntry {
    /**
     * The only field that is not text. As a primitive int it can't be null and holds whatever
     * number the caller passed, including zero or a negative value.
     */
    private final int id;
    /**
     * Kept apart from the form fields below. Like every string here it may be null, since the
     * constructor stores it unchanged.
     */
    private final String name;
    /**
     * From here down to behavior come the 26 form text fields, in the same order as the
     * constructor's parameters. Each is free text with no length limit or format.
     */
    private final String general;
    private final String bodyBuild;
    private final String tissue;
    private final String condition;
    private final String hairColor;
    private final String skinCondition;
    private final String headExpression;
    private final String reactionToHumans;
    private final String reactionToAnimals;
    private final String appetiteThirst;
    private final String excretion;
    private final String diseaseTendency;
    private final String modalities;
    private final String triggers;
    private final String timeOfDay;
    private final String temperatures;
    private final String air;
    private final String washing;
    private final String weather;
    private final String externalInfluences;
    private final String bodyPositions;
    private final String sexuality;
    private final String pregnancyBirth;
    private final String lactation;
    private final String situations;
    private final String behavior;
    /**
     * The medicine slots start here: six numbered triples of date, time and name, each part a
     * separate string. A slot may be partly filled, for example a name with an empty date, since
     * nothing ties the three parts together.
     */
    private final String medicine1Date;
    private final String medicine1Time;
    private final String medicine1Name;
    private final String medicine2Date;
    private final String medicine2Time;
    private final String medicine2Name;
    private final String medicine3Date;
    private final String medicine3Time;
    private final String medicine3Name;
    private final String medicine4Date;
    private final String medicine4Time;
    private final String medicine4Name;
    private final String medicine5Date;
    private final String medicine5Time;
    private final String medicine5Name;
    /**
     * The sixth slot is the last. The slots are not a list, so a seventh medicine would need three
     * new fields, three constructor parameters and three getters.
     */
    private final String medicine6Date;
    private final String medicine6Time;
    private final String medicine6Name;
    /**
     * Free-text course of the case, stored after the medicine slots and before notes to match the
     * last two constructor parameters.
     */
    private final String history;
    private final String notes;

    /**
     * The arguments follow the form from top to bottom; each medicine slot is date, time, name.
     */
    public AnamneseEntry(int id, String name, String general, String bodyBuild, String tissue,
                         String condition, String hairColor, String skinCondition,
                         String headExpression, String reactionToHumans, String reactionToAnimals,
                         String appetiteThirst, String excretion, String diseaseTendency,
                         String modalities, String triggers, String timeOfDay, String temperatures,
                         String air, String washing, String weather, String externalInfluences,
                         String bodyPositions, String sexuality, String pregnancyBirth,
                         String lactation, String situations, String behavior,
                         String medicine1Date, String medicine1Time, String medicine1Name,
                         String medicine2Date, String medicine2Time, String medicine2Name,
                         String medicine3Date, String medicine3Time, String medicine3Name,
                         String medicine4Date, String medicine4Time, String medicine4Name,
                         String medicine5Date, String medicine5Time, String medicine5Name,
                         String medicine6Date, String medicine6Time, String medicine6Name,
                         String history, String notes) {
        // Assigns field by field. Every parameter after id is a String, so the compiler can't
        // catch two swapped arguments, and a caller that passes them in another order stores text
        // under the wrong field without any error.
        this.id = id;
        this.name = name;
        this.general = general;
        this.bodyBuild = bodyBuild;
        this.tissue = tissue;
        this.condition = condition;
        this.hairColor = hairColor;
        this.skinCondition = skinCondition;
        this.headExpression = headExpression;
        this.reactionToHumans = reactionToHumans;
        this.reactionToAnimals = reactionToAnimals;
        this.appetiteThirst = appetiteThirst;
        this.excretion = excretion;
        this.diseaseTendency = diseaseTendency;
        this.modalities = modalities;
        this.triggers = triggers;
        this.timeOfDay = timeOfDay;
        this.temperatures = temperatures;
        this.air = air;
        this.washing = washing;
        this.weather = weather;
        this.externalInfluences = externalInfluences;
        this.bodyPositions = bodyPositions;
        this.sexuality = sexuality;
        this.pregnancyBirth = pregnancyBirth;
        this.lactation = lactation;
        this.situations = situations;
        this.behavior = behavior;
        // The medicine assignments keep the same date, time, name order as the parameters, from
        // slot 1 through slot 6. A mismatch here would swap parts between fields silently.
        this.medicine1Date = medicine1Date;
        this.medicine1Time = medicine1Time;
        this.medicine1Name = medicine1Name;
        this.medicine2Date = medicine2Date;
        this.medicine2Time = medicine2Time;
        this.medicine2Name = medicine2Name;
        this.medicine3Date = medicine3Date;
        this.medicine3Time = medicine3Time;
        this.medicine3Name = medicine3Name;
        this.medicine4Date = medicine4Date;
        this.medicine4Time = medicine4Time;
        this.medicine4Name = medicine4Name;
        this.medicine5Date = medicine5Date;
        this.medicine5Time = medicine5Time;
        this.medicine5Name = medicine5Name;
        this.medicine6Date = medicine6Date;
        this.medicine6Time = medicine6Time;
        this.medicine6Name = medicine6Name;
        this.history = history;
        this.notes = notes;
    }

    /**
     * Returns the id given at construction; nothing in the class assigns it again.
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the stored reference as it is, so a null name passed in comes back as null.
     */
    public String getName() {
        return name;
    }

    public String getGeneral() {
        return general;
    }

    public String getBodyBuild() {
        return bodyBuild;
    }

    public String getTissue() {
        return tissue;
    }

    public String getCondition() {
        return condition;
    }

    public String getHairColor() {
        return hairColor;
    }

    public String getSkinCondition() {
        return skinCondition;
    }

    public String getHeadExpression() {
        return headExpression;
    }

    public String getReactionToHumans() {
        return reactionToHumans;
    }

    public String getReactionToAnimals() {
        return reactionToAnimals;
    }

    public String getAppetiteThirst() {
        return appetiteThirst;
    }

    public String getExcretion() {
        return excretion;
    }

    public String getDiseaseTendency() {
        return diseaseTendency;
    }

    public String getModalities() {
        return modalities;
    }

    public String getTriggers() {
        return triggers;
    }

    public String getTimeOfDay() {
        return timeOfDay;
    }

    public String getTemperatures() {
        return temperatures;
    }

    public String getAir() {
        return air;
    }

    public String getWashing() {
        return washing;
    }

    public String getWeather() {
        return weather;
    }

    public String getExternalInfluences() {
        return externalInfluences;
    }

    public String getBodyPositions() {
        return bodyPositions;
    }

    public String getSexuality() {
        return sexuality;
    }

    public String getPregnancyBirth() {
        return pregnancyBirth;
    }

    public String getLactation() {
        return lactation;
    }

    public String getSituations() {
        return situations;
    }

    public String getBehavior() {
        return behavior;
    }

    /**
     * Each medicine getter returns one part of one slot. Reading a full slot takes three calls,
     * for example getMedicine1Date, getMedicine1Time and getMedicine1Name.
     */
    public String getMedicine1Date() {
        return medicine1Date;
    }

    public String getMedicine1Time() {
        return medicine1Time;
    }

    public String getMedicine1Name() {
        return medicine1Name;
    }

    public String getMedicine2Date() {
        return medicine2Date;
    }

    public String getMedicine2Time() {
        return medicine2Time;
    }

    public String getMedicine2Name() {
        return medicine2Name;
    }

    public String getMedicine3Date() {
        return medicine3Date;
    }

    public String getMedicine3Time() {
        return medicine3Time;
    }

    public String getMedicine3Name() {
        return medicine3Name;
    }

    public String getMedicine4Date() {
        return medicine4Date;
    }

    public String getMedicine4Time() {
        return medicine4Time;
    }

    public String getMedicine4Name() {
        return medicine4Name;
    }

    public String getMedicine5Date() {
        return medicine5Date;
    }

    public String getMedicine5Time() {
        return medicine5Time;
    }

    public String getMedicine5Name() {
        return medicine5Name;
    }

    public String getMedicine6Date() {
        return medicine6Date;
    }

    public String getMedicine6Time() {
        return medicine6Time;
    }

    public String getMedicine6Name() {
        return medicine6Name;
    }

    /**
     * Returns the history text unchanged, null included.
     */
    public String getHistory() {
        return history;
    }

    /**
     * The last value of the form, returned as it was passed in.
     */
    public String getNotes() {
        return notes;
    }
}
