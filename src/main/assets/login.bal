{"views":[
{"name":"pnl_back","type":"Panel","parent":"","left":0,"top":0,"width":320,"height":470,"color":"#FF4E3005"},
{"name":"bg","type":"ImageView","parent":"pnl_back","left":0,"top":0,"width":320,"height":470,"image":"splash.png"},
{"name":"panel1","type":"Panel","parent":"pnl_back","left":0,"top":282,"width":320,"height":212,"color":"#FFFFFFFF","cornerRadius":24},
{"name":"pnl_main","type":"Panel","parent":"panel1","left":64,"top":0,"width":192,"height":150},
{"name":"name_panel","type":"Panel","parent":"pnl_main","left":0,"top":10,"width":192,"height":40,"color":"#FFF7EBCF","cornerRadius":8},
{"name":"edit_name","type":"EditText","parent":"name_panel","left":0,"top":0,"width":166,"height":40,"hint":"اسم المستخدم","textColor":"#FF333333","textSize":14,"gravity":"CENTER_VERTICAL|RIGHT","singleLine":true},
{"name":"label4","type":"Label","parent":"name_panel","left":166,"top":0,"width":26,"height":40,"text":"@","textColor":"#FFFFFFFF","textSize":16,"typeface":"bold","gravity":"CENTER","color":"#FFC8962E","cornerRadius":8},
{"name":"pass_panel","type":"Panel","parent":"pnl_main","left":0,"top":60,"width":192,"height":40,"color":"#FFF7EBCF","cornerRadius":8},
{"name":"edit_password","type":"EditText","parent":"pass_panel","left":0,"top":0,"width":166,"height":40,"hint":"كلمة المرور","textColor":"#FF333333","textSize":14,"gravity":"CENTER_VERTICAL|RIGHT","inputType":"PASSWORD"},
{"name":"label5","type":"Label","parent":"pass_panel","left":166,"top":0,"width":26,"height":40,"text":"*","textColor":"#FFFFFFFF","textSize":16,"typeface":"bold","gravity":"CENTER","color":"#FFC8962E","cornerRadius":8},
{"name":"label6","type":"Label","parent":"pnl_main","left":10,"top":100,"width":172,"height":16,"text":"أدخل بيانات حسابك للدخول","textColor":"#FF777777","textSize":11,"gravity":"CENTER"},
{"name":"btn_enter","type":"Label","parent":"panel1","left":72,"top":120,"width":176,"height":31,"text":"دخول","textColor":"#FFFFFFFF","textSize":15,"typeface":"bold","gravity":"CENTER","color":"#FF2277B6","cornerRadius":8},
{"name":"lbl_exit","type":"Label","parent":"pnl_back","left":48,"top":423,"width":224,"height":28,"text":"الشمس للاتصالات","textColor":"#FF4E3005","textSize":12,"gravity":"CENTER"}
]}
