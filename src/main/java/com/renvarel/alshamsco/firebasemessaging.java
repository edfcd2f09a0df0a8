package com.renvarel.alshamsco;

public class firebasemessaging {
}
