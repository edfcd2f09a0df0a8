{"views":[
{"name":"panel1","type":"Panel","parent":"","left":0,"top":0,"width":320,"height":470,"color":"#FF4E3005"},
{"name":"imageview1","type":"ImageView","parent":"","left":0,"top":0,"width":320,"height":470,"image":"splash.png"}
]}
