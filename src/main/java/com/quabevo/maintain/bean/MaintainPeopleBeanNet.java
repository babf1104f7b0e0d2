package com.quabevo.maintain.bean;

/**
 * Answer of the maintainer list; the app reads only its status.
 */
public class MaintainPeopleBeanNet extends RepairRequsetBaseBean {
}
