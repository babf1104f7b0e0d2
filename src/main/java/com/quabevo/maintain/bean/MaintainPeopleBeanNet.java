package com.quabevo.maintain.bean;

/**
 * Answer of the maintainer list; no screen reads it, only its status is checked.
 */
public class MaintainPeopleBeanNet extends RepairRequsetBaseBean {
}
