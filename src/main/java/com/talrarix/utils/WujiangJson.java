/*
 * Field layout that Gson writes to and reads from each hero JSON file. Field names become keys and
 * nested classes become nested objects.
 */
package com.talrarix.utils;

import java.util.LinkedList;

public class WujiangJson {
    public String warriorName;
    public static class HandWeapon{
        public String weaponName;
    }

    public static class data{
        public int life;
        public int normalDamage;
        public int normalDefense;
        public int magicDamage;
        public int magicDefense;
        public int critDefense;
        public int hitRate;
        public int dodgeRate;
        public int critRate;
        public float attackInterval;
        public float AtkCountEverySec;
    }

    public static class skill
    {
        public String name;
        public int scopeType;
        public int lockType;
        public float effectDist;
        public float hitTime;
        public float hitShakeTime;
        public float hitShakeStrength;
        public float triggerVal;
        public int triggerType;
        /**
         * Gson creates objects through the no-argument constructor, so keys missing from a file
         * keep these initial values.
         */
        public float flyStart=0;
        public float flySpeed=0;
        public int flyTargetType=0;
        public boolean flyToPersonOrPos;
        public boolean flyDisableOnHit=false;//飞行是否在打中后消失
        public int phyDam=0;
        public int magDam=0;
        
        /**
         * Read by position in UpdateWujiangData. When enbuffs entry 1 is 2 or 3, entry 2 is
         * replaced; when debuffs entry 0 is 4 or 5, entry 1 is replaced.
         */
        public LinkedList<Integer> enbuffs=new LinkedList<>();
        public LinkedList<Integer> debuffs=new LinkedList<>();

        public paramBoxData paramBoxData=new paramBoxData();

        public static class paramBoxData
        {
            public int type;
            public LinkedList<Float> param=new LinkedList<>();
        }
    }
    
    public boolean hasLeftHandWeapon;
    public boolean hasRightHandWeapon;
    
    public HandWeapon leftHandWeapon=new HandWeapon();
    public HandWeapon rightHandWeapon=new HandWeapon();
    public data data=new data();

    /**
     * TranslateWujiangData adds at most one skill. Index 0 is treated as the main skill only when
     * mainSkillId is 0.
     */
    public LinkedList<skill> skill=new LinkedList<skill>();

    public float height;
    public float bodyRadius;
    public float mass;
    public float speed;
    public float visionRange;
    public float atkRange;
    
    public float rangeSpeed1;
    public float rangeSpeed3;

    /**
     * -1 means no main skill. TranslateWujiangData sets 0 when column 25 is filled.
     */
    public int mainSkillId=-1;
}
